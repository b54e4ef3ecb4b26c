/*
 * Stand-in for Firebase Dynamic Links' internal DynamicLinkData under the name its callers use
 * (e.j.c.i.d.a): field d_4 is the deep link.
 */
package e.j.c.i.d;

public class a {

  public final String d_4;

  public a(String deepLink) {
    this.d_4 = deepLink;
  }
}
