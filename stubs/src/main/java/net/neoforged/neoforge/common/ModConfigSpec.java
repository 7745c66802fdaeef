// Stand-in for NeoForge's config spec: loads, corrects and saves a TOML file.
package net.neoforged.neoforge.common;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ModConfigSpec extends ConfigSpec {
    private CommentedConfig values = CommentedConfig.inMemory();
    private Path file;

    public void load(Path file) {
        this.file = file;
        try (var config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build()) {
            config.load();
            correct(config);
            config.putAllComments(values);
            config.save();
            values = config;
        }
    }

    public void reload() { load(file); }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private String section = "";
        private String comment;

        /**
         * Here the comment stays on every later value; NeoForge's builder clears it after each
         * define.
         */
        public Builder comment(String comment) { this.comment = comment; return this; }
        /**
         * Drops the key here; NeoForge's builder keeps it for the config screen.
         */
        public Builder translation(String key) { return this; }
        public Builder push(String name) { section += name + "."; return this; }
        public Builder pop() { section = section.replaceFirst("[^.]+\\.$", ""); return this; }
        public ModConfigSpec build() { return spec; }

        public BooleanValue define(String name, boolean defaultValue) {
            spec.define(section + name, defaultValue);
            return value(spec.new BooleanValue(), name, defaultValue);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            spec.defineInRange(section + name, defaultValue, min, max);
            return value(spec.new DoubleValue(), name, defaultValue);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            spec.defineList(section + name, defaultValue, elementValidator);
            return value(spec.new ConfigValue<>(), name, defaultValue);
        }

        private <V extends ConfigValue<?>> V value(V value, String name, Object defaultValue) {
            value.path = section + name;
            spec.values.set(value.path, defaultValue);
            spec.values.setComment(value.path, comment);
            return value;
        }
    }

    public class ConfigValue<T> {
        String path;

        /**
         * Gives the default before load here, where NeoForge throws.
         */
        public T get() { return values.get(path); }
    }

    public class BooleanValue extends ConfigValue<Boolean> {}

    public class DoubleValue extends ConfigValue<Double> {}
}
