/*
 * Stand-in for Minecraft's GameTest annotation: a game-test method, its template, time limit and
 * batch.
 */
package net.minecraft.gametest.framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameTest {
    String m_177046_() default "";

    int m_177042_() default 100;

    String m_177043_() default "defaultBatch";
}
