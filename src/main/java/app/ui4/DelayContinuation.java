package app.ui4;

/**
 * State object for onPreFling. The velocity and label fields keep their values across suspension.
 */
public final class DelayContinuation extends cg.c_2 {
   public long velocity;
   public Object result;
   public int label;
   public final OverscrollConnection host;

   public DelayContinuation(OverscrollConnection host, ag.e_2 completion) {
      super(completion);
      this.host = host;
   }

   // Stores the result, flags the resumption and re-enters the suspend function
   @Override
   public final Object x(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.host.onPreFling(0L, this);
   }
}
