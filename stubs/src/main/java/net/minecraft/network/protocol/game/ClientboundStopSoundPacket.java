// Stand-in for Minecraft's ClientboundStopSoundPacket: null name and source stop every sound.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public record ClientboundStopSoundPacket(ResourceLocation name, SoundSource source) implements Packet<Object> {
}
