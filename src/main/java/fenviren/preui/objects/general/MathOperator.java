package fenviren.preui.objects.general;

/**
 * An arithmetic operator read from a script row, such as "+" or "=".
 */
public class MathOperator {

	public enum MathOperatorValue {
		ADD, SUBSTRACT, MULTIPLY, DIVIDE, ASSIGN
	}

	public MathOperatorValue ofType;

	public MathOperator(MathOperatorValue setType) {
		ofType = setType;
	}

	/**
	 * Writes the result into target, in place, so every holder of the Int sees it.
	 */
	public void apply(Int target, int operand) {
		switch (ofType) {
			case ADD:
				target.value += operand;
				break;
			case SUBSTRACT:
				target.value -= operand;
				break;
			case MULTIPLY:
				target.value *= operand;
				break;
			case DIVIDE:
				target.value /= operand;
				break;
			default:
				target.value = operand;
				break;
		}
	}
}
