/*
 * Declares an empty class with no fields or methods.
 */
package com.cyromex.utill;

public class PlayAudioFille {
}
