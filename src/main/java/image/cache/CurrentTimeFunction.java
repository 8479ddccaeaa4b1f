/*
 * One shared INSTANCE, created in the static block, is the object that TimeSource.clock holds;
 * invoke boxes each reading as a Long.
 */
package image.cache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Function reference to {@link System#currentTimeMillis()}. */
public final class CurrentTimeFunction extends FunctionReferenceImpl implements Function0 {
		public CurrentTimeFunction(int arity, Class owner, String name, String signature, int flags) {
			super(arity, owner, name, signature, flags);
		}

		public static final CurrentTimeFunction	INSTANCE;
		@Override
		public final Object invoke() { return Long.valueOf(System.currentTimeMillis()); }
		static {
			// The name and JVM signature describe currentTimeMillis for Kotlin reflection, while
			// invoke makes the actual call.
			INSTANCE = new CurrentTimeFunction(0, System.class, "currentTimeMillis","currentTimeMillis()J",0);
		}
}
