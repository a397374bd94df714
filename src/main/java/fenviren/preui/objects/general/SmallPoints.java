package fenviren.preui.objects.general;

/**
 * A current value with its maximum. now and max are changed in place, never replaced, because
 * scripts bind them as values.
 */
public class SmallPoints {
	public Int now = new Int(0);
	public Int max = new Int(0);

	public SmallPoints(int setNow, int setMax) {
		setup(setNow, setMax);
	}

	public final void setup(int setNow, int setMax) {
		now.value = setNow;
		max.value = setMax;
	}

	public void increase(int amount) {
		now.value += amount;
	}

	/**
	 * Stops at 0.
	 */
	public void decrease(int amount) {
		now.value = Math.max(0, now.value - amount);
	}
}
