/**
 * A Conclusion that carries a macro's expression and optional display text; descriptions fall back
 * to "name is expression" when the text is null or empty.
 */
public class MacroConclusion extends Conclusion {

    public String expression;
    public String text;

    public MacroConclusion(Bid rule,String name,String expression,String text) {
        super(rule,name);
        this.expression = expression;
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "conclusion " + name + " | " + expression + " | " + text;
    }

    @Override
    public String describeMacro() {
        return "Macro " + name + " is " + expression;
    }

    @Override
    public String getDescription() {
        // Example: name X, expression Y and empty text give "X is Y"; any non-empty text is
        // returned unchanged.
        if ( text == null || text == "")
            return name + " is " + expression;
        return text;
    }


    @Override
    public String describeWithCondition(Resources resources,int underline) {
        String description = null;
        if ( text == null || text == "")
            description = name + " is " + expression;
        else
            description = text;
        // resources and underline are unused; the description goes through displayName and ends
        // with " if:" to introduce the conditions that follow.
        return TextUtil.displayName(description) + " if:";
    }

}
