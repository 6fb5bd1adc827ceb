// Stand-in for NeoForge's IConfigSpec: what the config tracker needs from a spec to check, correct and hand over a loaded file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;

public interface IConfigSpec {
	boolean isEmpty();

	boolean isCorrect(UnmodifiableCommentedConfig config);

	void correct(CommentedConfig config);

	void acceptConfig(ILoadedConfig config);

	interface ILoadedConfig {
		CommentedConfig config();

		void save();
	}
}
