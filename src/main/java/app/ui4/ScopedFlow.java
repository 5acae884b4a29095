/*
 * Stores a channel and a block, both set once at construction.
 */
package app.ui4;

public final class ScopedFlow implements bi.a_2 {
   public final hi.l_2 channel;
   public final ig.e_2 block;

   public ScopedFlow(hi.l_2 channel, ig.e_2 block) {
      this.channel = channel;
      this.block = block;
   }
}
