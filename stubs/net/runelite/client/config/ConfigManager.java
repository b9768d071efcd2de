// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.client.config;

import java.awt.Color;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ConfigChanged;

// Keeps the settings as strings in memory, under "group.key".
@Singleton
public class ConfigManager
{
	/**
	 * Settings live only in memory here and are lost when the program ends, unlike RuneLite, which
	 * saves them.
	 */
	private final Map<String, String> values = new ConcurrentHashMap<>();
	private final EventBus eventBus;

	@Inject
	public ConfigManager(EventBus eventBus)
	{
		this.eventBus = eventBus;
	}

	// Each @ConfigItem method answers the stored value, or else the interface's default.
	@SuppressWarnings("unchecked")
	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			Object value = item != null ? getConfiguration(group, item.keyName(), method.getReturnType()) : null;
			if (value != null)
			{
				return value;
			}
			return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
				.unreflectSpecial(method, type)
				.bindTo(proxy)
				.invokeWithArguments(args);
		});
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public <T> T getConfiguration(String group, String key, Type type)
	{
		String value = values.get(group + "." + key);
		if (value == null)
		{
			return null;
		}
		if (type == Boolean.class || type == boolean.class)
		{
			return (T) Boolean.valueOf(value);
		}
		if (type == Integer.class || type == int.class)
		{
			return (T) Integer.valueOf(value);
		}
		if (type == Color.class)
		{
			return (T) new Color(Integer.parseInt(value), true);
		}
		if (type instanceof Class && ((Class<?>) type).isEnum())
		{
			return (T) Enum.valueOf((Class) type, value);
		}
		return (T) value;
	}

	public void setConfiguration(String group, String key, Object value)
	{
		String text = value instanceof Color ? String.valueOf(((Color) value).getRGB())
			: value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value);
		values.put(group + "." + key, text);
		// Posts even when the value is unchanged, with only the group set; RuneLite skips
		// unchanged values and also sends the key and values.
		eventBus.post(new ConfigChanged(group));
	}

	public void unsetConfiguration(String group, String key)
	{
		values.remove(group + "." + key);
		eventBus.post(new ConfigChanged(group));
	}
}
