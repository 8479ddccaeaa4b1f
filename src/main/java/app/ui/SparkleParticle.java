/*
 * A value holder for one sparkle: position, size, phase, drift and a packed colour int. All fields
 * are final. equals and hashCode cover all six fields, so two particles with the same values are
 * interchangeable in sets and maps.
 */
package app.ui;

public final class SparkleParticle {
    public final int colorValue;
    public final float drift;
    public final float phase;
    public final float size;
    public final float x;
    public final float y;

    public SparkleParticle(float x, float y, float size, float phase, float drift, int color) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.phase = phase;
        this.drift = drift;
        this.colorValue = color;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SparkleParticle)) {
            return false;
        }
        SparkleParticle sparkleParticle = (SparkleParticle) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with Float.hashCode.
        return Float.compare(this.x, sparkleParticle.x) == 0 && Float.compare(this.y, sparkleParticle.y) == 0 && Float.compare(this.size, sparkleParticle.size) == 0 && Float.compare(this.phase, sparkleParticle.phase) == 0 && Float.compare(this.drift, sparkleParticle.drift) == 0 && this.colorValue == sparkleParticle.colorValue;
    }

    @Override
    public final int hashCode() {
        // Hashes the fields in a base-31 chain, in the order x, y, size, phase, drift, colour:
        // ((((h(x)*31+h(y))*31+h(size))*31+h(phase))*31+h(drift))*31+colour.
        return Integer.hashCode(this.colorValue) + ((Float.hashCode(this.drift) + ((Float.hashCode(this.phase) + ((Float.hashCode(this.size) + ((Float.hashCode(this.y) + (Float.hashCode(this.x) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The text uses the labels "Sparkle" and "color", which differ from the class and field
        // names.
        return "Sparkle(x=" + this.x + ", y=" + this.y + ", size=" + this.size + ", phase=" + this.phase + ", drift=" + this.drift + ", color=" + this.colorValue + ")";
    }
}
