/*
 * The sound a boomstick profile asks for; NONE leaves the shot's sound to the weapon's own mod.
 */
package org.fenteren.recruits_use_boomsticks.compat;

public enum BoomstickSound {
    NONE
}
