package app.coroutines;

import h5.k_2;
import h5.l_2;
import h5.q_2;

import k5.d_2;

import s5.p_2;

import l5.b_2;

public abstract class CoroutineStarter {

   /**
    * Passes the error to completion.h first, then rethrows it, so the caller still sees the
    * failure.
    */
   private static final void resumeWithError(d_2 completion, Throwable error) {
      k_2.a_2 companion = k_2.f;
      completion.h(k_2.a(l_2.a(error)));
      throw sneakyThrow(error);
   }

   public static final void startCoroutine(d_2 continuation, d_2 completion) {
      try {
         d_2 ktCompletion = b_2.b(continuation);
         k_2.a_2 companion = k_2.f;
         Object unitResult = k_2.a(q_2.a);
         f6.k_2.c(ktCompletion, unitResult, null, 2, null);
      } catch (Throwable error) {
         resumeWithError(completion, error);
      }

   }

   public static final void startCoroutineCancellable(p_2 block, Object receiver, d_2 completion, s5.l_2 onCancellation) {
      try {
         d_2 ktCompletion = b_2.b(b_2.a(block, receiver, completion));
         k_2.a_2 companion = k_2.f;
         Object unitResult = k_2.a(q_2.a);
         f6.k_2.b(ktCompletion, unitResult, onCancellation);
      } catch (Throwable error) {
         resumeWithError(completion, error);
      }

   }

   // bit 4 of mask set: onCancellation was not given
   public static void startCoroutineCancellableDefault(p_2 block, Object receiver, d_2 completion, s5.l_2 onCancellation, int mask, Object marker) {
      // Whatever was passed for onCancellation is dropped when this bit is set. marker is never
      // read.
      if ((mask & 4) != 0) {
         onCancellation = (s5.l_2) null;
      }

      startCoroutineCancellable(block, receiver, completion, onCancellation);
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Always throws. The return type only lets callers write "throw sneakyThrow(e)".
      throw (T) thrown;
   }
}
