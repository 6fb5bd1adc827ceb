// Stand-in for Minecraft's ServerGamePacketListenerImpl: keeps what the server sent the player, in order.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
	public final List<Packet<?>> sent = new ArrayList<>();

	/**
	 * Only recorded in sent; Minecraft writes it to the network connection.
	 */
	public void send(Packet<?> packet) {
		sent.add(packet);
	}
}
