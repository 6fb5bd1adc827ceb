// Stand-in for NeoForge's FML: an extension a mod hands to the loader (such as its config screen factory).
package net.neoforged.fml;

public interface IExtensionPoint {
}
