// Stand-in for RuneLite (the host program, served by no registry here): only the members that this plugin calls.
package net.runelite.client.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Units
{
	String SECONDS = "s";

	String value();
}
