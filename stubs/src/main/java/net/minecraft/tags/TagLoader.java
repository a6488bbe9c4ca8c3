// Stand-in for Minecraft's tag loading: reads data/<ns>/tags/<registry>/<path>.json from the class path,
// following "#" references, and answers whether an id is in a tag.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;

public final class TagLoader {
	private static final Map<TagKey<?>, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();
	private static final Pattern ENTRY = Pattern.compile("\"(#?[a-z0-9_.-]+:[a-z0-9_./-]+)\"");

	private TagLoader() {
	}

	public static boolean contains(TagKey<?> tag, ResourceLocation id) {
		return ids(tag).contains(id);
	}

	/** All element ids of the tag, with nested tags flattened. */
	public static Set<ResourceLocation> ids(TagKey<?> tag) {
		Set<ResourceLocation> cached = CACHE.get(tag);
		if (cached == null) {
			cached = new HashSet<>();
			collect(tag, cached, new HashSet<>());
			CACHE.put(tag, cached);
		}
		return cached;
	}

	private static void collect(TagKey<?> tag, Set<ResourceLocation> out, Set<ResourceLocation> seen) {
		if (!seen.add(tag.location()))
			return;
		String file = "data/" + tag.location().getNamespace() + "/tags/" + tag.registry().location().getPath() + "/" + tag.location().getPath() + ".json";
		try {
			Enumeration<java.net.URL> urls = TagLoader.class.getClassLoader().getResources(file);
			while (urls.hasMoreElements()) {
				String json;
				try (InputStream in = urls.nextElement().openStream()) {
					json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
				int values = json.indexOf("\"values\"");
				// Any quoted namespaced id after "values" is taken, so "replace" is ignored and
				// every class-path copy merges; Minecraft drops earlier copies when replace is
				// true.
				Matcher m = ENTRY.matcher(json.substring(Math.max(values, 0)));
				while (m.find()) {
					String entry = m.group(1);
					if (entry.startsWith("#"))
						collect(new TagKey<>(tag.registry(), ResourceLocation.parse(entry.substring(1))), out, seen);
					else
						out.add(ResourceLocation.parse(entry));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read tag " + file, e);
		}
	}
}
