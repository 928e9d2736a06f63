/*
 * Joins two or three strings with colons, so joinPair("a", "b") gives "a:b" and a null part
 * appears as "null".
 */
package keys;

public abstract class KeyJoiner {
  public static String joinPair(String first, String second)
  {
    return first + ":" + second;
  }

  public static String joinTriple(String first, String second, String third)
  {
    return first + ":" + second + ":" + third;
  }
}
