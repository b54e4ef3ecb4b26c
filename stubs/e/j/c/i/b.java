/*
 * Stand-in for Firebase Dynamic Links' PendingDynamicLinkData under the name its callers use
 * (e.j.c.i.b): field a holds the link data, whose deep link getLink() parses.
 */
package e.j.c.i;

import android.net.Uri;

public class b {

  public final e.j.c.i.d.a a;

  public b(e.j.c.i.d.a data) {
    this.a = data;
  }

  public Uri getLink() {
    return a == null || a.d_4 == null ? null : Uri.parse(a.d_4);
  }
}
