import java.util.Arrays;
import java.util.Vector;

public class Bid2 extends Bid3 {

	public boolean isSpecial;
	public int index;

	public Bid2(String bid, boolean theSpecial, int theIndex) {

		super(bid);
		isSpecial = theSpecial;
		index = theIndex;
	}

	// getters
	public int getIndex() {

		return index;
	}

	@Override
	public String getName() {

		// index refers to specialNames for special calls and to contractNames otherwise; isSpecial
		// picks which array.
		if (isSpecial) {
			return Bid3.specialNames[index];
		} else {
			return Bid3.contractNames[index];
		}
	}

	public String[] getLabels(boolean excludePass) {

		if (excludePass) {
			return labels;
		} else {
			return labels;
		}
	}

	public boolean isContract() {

		if (!isSpecial) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String[] getChoices(Resources handler, TextElement theElement) {

		// get inferred contracts and specials
		Vector<String> legalCalls = new Vector<String>();

		// trick element allows a specific trick
		if (theElement.hasTrick()) {
			if (theElement.target instanceof ExplainPlay) {
				legalCalls.addElement("a specific trick");
			}
		}

		// condition with bid by trick allows a specific trick
		if (theElement.isConditional()) {
			if (TextUtil.matches(((BidCondition2) theElement.owner).getBid().getKind(), Bid3.trickKind)) {
				legalCalls.addElement("a specific trick");
			}
		}

		// trick qualifier allows a specific trick
		if (theElement.owner instanceof Qualifier) {
			if (((Qualifier) theElement.owner).getInner() instanceof ExplainPlay) {
				legalCalls.addElement("a specific trick");
			}
		}

		legalCalls.addAll(Arrays.asList(Bid3.specialNames));
		// With a double condition only the first three contract names are offered after the
		// special calls.
		if ((theElement.isConditional()) && (((BidCondition2) theElement.owner).getRight() instanceof DoubleBid)) {
			// only the first three contract calls apply here
			legalCalls.addElement(Bid3.contractNames[0]);
			legalCalls.addElement(Bid3.contractNames[1]);
			legalCalls.addElement(Bid3.contractNames[2]);
		} else {
			legalCalls.addAll(Arrays.asList(Bid3.contractNames));
		}

		return legalCalls.toArray(new String[0]);
	}

	@Override
	public void computeCount(BidContext contextToApply) {

		if (isSpecial) {
			result = specialNames[index];
		} else {
			result = contractNames[index];
		}
		done = true;
	}

	@Override
	public boolean apply(Resources resources, OwnerFrame owner, TextElement theElement) {


		// returns special call name and order
		int specialCall = TextUtil.indexOf(theElement.text, specialNames);
		// Special names are tried before contract names, so text matching both parses as special.
		if (specialCall > -1) {
			kind = specialNames[specialCall];
			isSpecial = true;
			index = specialCall;
			return true;
		}

		// returns contract name and order
		int contractCall = TextUtil.indexOf(theElement.text, contractNames);
		if (contractCall > -1) {
			kind = contractNames[contractCall];
			isSpecial = false;
			index = contractCall;
			return true;
		}

		return false;
	}


	public static void parseCall(TokenReader reader) {

		// check for contract call made of three tokens
		int callIndex;
		// A three-token contract is tried first so it wins over a single-token match of its first
		// word.
		if (reader.remaining() > 2) {
			String contractText = reader.tokens[reader.position] + " " + reader.tokens[reader.position+1] + " " + reader.tokens[reader.position+2];
			callIndex = TextUtil.indexOf(contractText, Bid3.contractNames);
			if (callIndex > -1) {
				reader.position += 3;
				reader.result = new Bid2(contractNames[callIndex], false, callIndex);
				return;
			}
		}

		// check for special call returns name and index to array
		callIndex = TextUtil.indexOf(reader.tokens[reader.position], Bid3.specialNames);
		if (callIndex > -1) {
			reader.position += 1;
			reader.result = new Bid2(specialNames[callIndex], true, callIndex);
			return;
		}

		// check for contract call returns name and index to array
		callIndex = TextUtil.indexOf(reader.tokens[reader.position], Bid3.contractNames);
		if (callIndex > -1) {
			reader.position += 1;
			reader.result = new Bid2(contractNames[callIndex], false, callIndex);
			return;
		}
	}
}
