/*
 * Boxes a primitive char into a Character through Character.valueOf.
 */
package unnamed;

 public class CharacterBoxer {
        public static Character toCharacter(final char c) {

            return Character.valueOf(c);
        }
    }
