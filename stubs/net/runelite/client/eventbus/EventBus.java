// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventBus
{
	private static final Logger log = LoggerFactory.getLogger(EventBus.class);

	private final List<Object> subscribers = new CopyOnWriteArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	// Calls each registered @Subscribe method whose one parameter is the event's class, higher priority first.
	public void post(Object event)
	{
		List<Map.Entry<Object, Method>> calls = new ArrayList<>();
		for (Object subscriber : subscribers)
		{
			// Public methods only, so a non-public @Subscribe method is never called here, unlike
			// RuneLite's bus.
			for (Method method : subscriber.getClass().getMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
					&& method.getParameterTypes()[0] == event.getClass())
				{
					calls.add(new AbstractMap.SimpleEntry<>(subscriber, method));
				}
			}
		}
		calls.sort(Comparator.comparingInt(call -> -call.getValue().getAnnotation(Subscribe.class).priority()));

		for (Map.Entry<Object, Method> call : calls)
		{
			try
			{
				call.getValue().invoke(call.getKey(), event);
			}
			catch (IllegalAccessException | InvocationTargetException e)
			{
				log.warn("{} failed on {}", call.getValue(), event.getClass().getSimpleName(), e.getCause() != null ? e.getCause() : e);
			}
		}
	}
}
