// Stand-in for Minecraft's Advancement: its criteria names, read from data/<ns>/advancement/<path>.json.
package net.minecraft.advancements;

import java.util.Set;

public record Advancement(Set<String> criteria) {
}
