/*
 * Starts coroutines by intercepting a continuation and resuming it with Unit through
 * resumeCancellableWith, so the body goes through the context's dispatcher instead of running
 * inline. Both start methods share one failure path: any throwable raised while creating,
 * intercepting or resuming goes to resumeWithError. The Default variant only clears the
 * cancellation handler by mask, then delegates.
 */
package app.coroutines;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class CoroutineStarter {

   /**
    * Passes the error to completion.resumeWith first, then rethrows it, so the caller still sees the
    * failure.
    */
   private static final void resumeWithError(Continuation completion, Throwable error) {
      completion.resumeWith(ResultKt.createFailure(error));
      throw sneakyThrow(error);
   }

   public static final void startCoroutine(Continuation continuation, Continuation completion) {
      try {
         // The continuation is already built, so this step only adds interception, and no
         // cancellation handler is passed on.
         Continuation intercepted = IntrinsicsKt.intercepted(continuation);
         Object unitResult = Unit.INSTANCE;
         DispatchedContinuationKt.resumeCancellableWith(intercepted, unitResult, null);
      } catch (Throwable error) {
         resumeWithError(completion, error);
      }

   }

   public static final void startCoroutineCancellable(Function2 block, Object receiver, Continuation completion, Function1 onCancellation) {
      try {
         // createCoroutineUnintercepted binds block to receiver with completion as its final
         // continuation; intercepted then wraps it for dispatching, and onCancellation goes with
         // the first resume.
         Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
         Object unitResult = Unit.INSTANCE;
         DispatchedContinuationKt.resumeCancellableWith(intercepted, unitResult, onCancellation);
      } catch (Throwable error) {
         resumeWithError(completion, error);
      }

   }

   // bit 4 of mask set: onCancellation was not given
   public static void startCoroutineCancellableDefault(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) {
      if ((mask & 4) != 0) {
         onCancellation = null;
      }

      startCoroutineCancellable(block, receiver, completion, onCancellation);
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
