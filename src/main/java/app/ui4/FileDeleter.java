package app.ui4;

import java.io.File;

/**
 * Coroutine body that deletes one file. The boolean from delete() is not used, and x always
 * returns Unit.
 */
public final class FileDeleter extends cg.i_2 implements ig.e_2 {
   public final File file;

   public FileDeleter(File file, ag.e_2 completion) {
      super(2, completion);
      this.file = file;
   }

   @Override
   public final Object k(Object value, Object completion) {
      FileDeleter deleter = (FileDeleter) this.u((sg.a0_2) value, (ag.e_2) completion);
      wf.z_2 unit = wf.z_2.a;
      deleter.x(unit);
      return unit;
   }

   @Override
   public final ag.e_2 u(Object value, ag.e_2 completion) {
      return new FileDeleter(this.file, completion);
   }

   @Override
   public final Object x(Object result) {
      bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
      fa.l_2.A(result);
      this.file.delete();
      return wf.z_2.a;
   }
}
