package image.cache;

/** Function reference to {@link System#currentTimeMillis()}. */
public final class CurrentTimeFunction extends G0.h implements F0.a_2 {
		public CurrentTimeFunction(int paramInt1, Class aClass, String paramString1, String paramString2, int paramInt2) {
			super(paramInt1, aClass, paramString1, paramString2, paramInt2);
		}

		public static final CurrentTimeFunction	INSTANCE;
		@Override
		public final Object a() { return Long.valueOf(System.currentTimeMillis()); }
		static {
			// Arity 0, owner System, and the JVM descriptor ending in J, meaning it returns long.
			INSTANCE = new CurrentTimeFunction(0, System.class, "currentTimeMillis","currentTimeMillis()J",0);
		}
}
