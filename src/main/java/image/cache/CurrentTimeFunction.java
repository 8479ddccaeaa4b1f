package image.cache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Function reference to {@link System#currentTimeMillis()}. */
public final class CurrentTimeFunction extends FunctionReferenceImpl implements Function0 {
		public CurrentTimeFunction(int paramInt1, Class aClass, String paramString1, String paramString2, int paramInt2) {
			super(paramInt1, aClass, paramString1, paramString2, paramInt2);
		}

		public static final CurrentTimeFunction	INSTANCE;
		@Override
		public final Object invoke() { return Long.valueOf(System.currentTimeMillis()); }
		static {
			// Arity 0, owner System, and the JVM descriptor ending in J, meaning it returns long.
			INSTANCE = new CurrentTimeFunction(0, System.class, "currentTimeMillis","currentTimeMillis()J",0);
		}
}
