package app.ui4;

import com.dallevio.mellatix.data.Attachment;

/**
 * State object for resolvePreviewFile. The attachment and label fields keep their values across
 * suspension.
 */
public final class AttachmentContinuation extends cg.c_2 {
   public Attachment attachment;
   public Object result;
   public int label;

   public AttachmentContinuation(ag.e_2 completion) {
      super(completion);
   }

   // Stores the result, flags the resumption and re-enters the suspend function
   @Override
   public final Object x(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return AttachmentComposablesKt.resolvePreviewFile(null, null, this);
   }
}
