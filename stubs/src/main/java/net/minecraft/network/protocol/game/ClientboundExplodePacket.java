// Stand-in for Minecraft's ClientboundExplodePacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundExplodePacket(double x, double y, double z, float power) implements Packet<Object> {
}
