// Stand-in for Minecraft's RandomSource: java.util.Random behind the game's interface.
package net.minecraft.util;

import java.util.Random;

/**
 * Has three of the game's many random methods.
 */
public interface RandomSource {
	static RandomSource create() {
		Random random = new Random();
		return new RandomSource() {
			@Override
			public double nextDouble() {
				return random.nextDouble();
			}

			@Override
			public int nextInt(int bound) {
				return random.nextInt(bound);
			}

			@Override
			public float nextFloat() {
				return random.nextFloat();
			}
		};
	}

	double nextDouble();

	int nextInt(int bound);

	float nextFloat();
}
