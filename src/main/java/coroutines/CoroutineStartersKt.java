/*
 * Starts a continuation by passing it through a2.b_2.b and resuming it via CoroutineStarter with
 * the value k_2.b(q_2.a). Any Throwable raised while wrapping or resuming goes to
 * resumeWithException. That helper hands it to the completion's resumeWith and then rethrows it
 * unchecked. The receiver variant first builds the continuation from block, receiver and
 * completion, and forwards an onCancellation handler. The Default variant clears that handler when
 * bit 4 of its mask is set.
 */
package coroutines;

import W1.k_2;
import W1.l_2;
import W1.q_2;

import Z1.d_2;

import h2.p_2;

import collections.CoroutineStarter;

public abstract class CoroutineStartersKt {

  // Resumes the completion with the failure and then rethrows it.
  private static final void resumeWithException(d_2 completion, Throwable e) {
    k_2.a_2 companion = k_2.b;
    completion.resumeWith(k_2.b(l_2.a(e)));
    // sneakyThrow throws before it can return, so the return type only satisfies the compiler and
    // lets checked Throwables leave without a throws clause.
    throw CoroutineStartersKt.<RuntimeException>sneakyThrow(e);
  }

  public static final void startCoroutine(d_2 continuation, d_2 completion) {
    try {
      d_2 c = a2.b_2.b(continuation);
      k_2.a_2 companion = k_2.b;
      Object unit = q_2.a;
      CoroutineStarter.resumeCancellableWithDefaults(c, k_2.b(unit), (h2.l_2)null, 2, (Object)null);
    } catch (Throwable e) {
      resumeWithException(completion, e);
    }

  }

  public static final void startCoroutineWithReceiver(p_2 block, Object receiver, d_2 completion, h2.l_2 onCancellation) {
    try {
      d_2 c = a2.b_2.b(a2.b_2.a(block, receiver, completion));
      k_2.a_2 companion = k_2.b;
      Object unit = q_2.a;
      CoroutineStarter.resumeCancellable(c, k_2.b(unit), onCancellation);
    } catch (Throwable e) {
      resumeWithException(completion, e);
    }

  }

  // Drops onCancellation when bit 4 of the mask is set.
  public static void startCoroutineWithReceiverDefault(p_2 block, Object receiver, d_2 completion, h2.l_2 onCancellation, int mask, Object unused) {
    if ((mask & 4) != 0) {
      onCancellation = null;
    }

    startCoroutineWithReceiver(block, receiver, completion, onCancellation);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown
    // unchanged whatever its type.
    throw (T) thrown;
  }
}
