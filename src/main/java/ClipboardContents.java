import java.util.Vector;

// internal clipboard for one item at a time
// groups, rules, deals or rulesets

public class ClipboardContents implements BidDescriber, Annotator
{
    // if there is a group in the clipboard
    public RuleItem group = null;
    public RuleItem groupAssessment = null;
    public Resources sourceRuleset = null;

    // if there is a rule in the clipboard
    public Bid rule = null;
    public Resources ruleRuleset = null;

    // if there are deals in the clipboard
    public BoardSet dealsFile = null;
    public String dealsDirectory = null;
    public String dealsFileName = null;

    // if there is a deal in the clipboard
    public Deal deal = null;
    public BoardSet dealFile = null;
    public String dealDirectory = null;
    public String dealFileName = null;

    // if there is a ruleset in the clipboard
    public Resources rulesetCopy = null;
    public String rulesetDirectory = null;
    public String originalRulesetName = null;
    public String rulesetName = null;

    // copy group to the clipboard
    public void setGroup(Resources source,
                         RuleItem item,
                         RuleItem assessment)
    {
        // The owner is set on the live items before cloning, so each clone also carries the source
        // ruleset as owner.
        item.owner = source;
        assessment.owner = source;
        group = (RuleItem) item.clone();
        // Both the main group and its assessment are cloned, so later edits to the source ruleset do
        // not change what is in the clipboard.
        groupAssessment = (RuleItem) assessment.clone();
        sourceRuleset = source;
    }

    /**
     * Single-item form for counters and assessments; groupAssessment is cleared so describeClipboard
     * does not report a main group left over from an earlier copy.
     */
    public void setGroup(Resources source,
                         RuleItem item)
    {
        item.owner = source;
        group = (RuleItem) item.clone();
        groupAssessment = null;
        sourceRuleset = source;
    }

    // paste clipboard contents -> group to a ruleset
    public void applyGroup(OwnerFrame dest,
                           Resources res,
                           AppWindow window,
                           GameContext context,
                           RuleItem old)
    {
        // check for name collision
        if (res.canApply(group.getName(),
                         group))
        {
            // paste is only supposed to work if there is no name conflict
            Requests.showPicker(dest,
                            new PickerRequest(PickerRequest.PICK_CLIP,
                                              res,
                                              window,
                                              context,
                                              old));
            // A name collision hands the paste to a picker request and leaves the ruleset
            // unchanged; nothing below runs in that case.
            return;
        }

        // Each paste clones the clipboard item again, so the same clipboard contents can be pasted
        // more than once without two rulesets sharing one object.
        Counter counter = null;
        MainGroup mg = null;
        Assessment assessment = null;
        if (group instanceof MainGroup)
        {
            mg = (MainGroup) group.clone();
            // A main group paste needs both parts; groupAssessment is cast to Assessment, so a main
            // group copied with the single-item setGroup would fail here on null.
            assessment = (Assessment) groupAssessment.clone();
        }
        else if (group instanceof Counter)
        {
            counter = (Counter) group.clone();
        }
        else
        {
            // Anything that is neither a main group nor a counter is treated as an assessment, and
            // the cast throws if it is some other kind of item.
            assessment = (Assessment) group.clone();
        }

        // The branches repeat the type tests above, so mg, counter and assessment are non-null
        // exactly where they are used.
        if (group instanceof MainGroup)
        {
            res.applyMainGroup(mg,
                               assessment,
                               old,
                               sourceRuleset);
        }
        else if (group instanceof Counter)
        {
            res.applyCounter(counter,
                             old,
                             sourceRuleset);
        }
        else
        {
            res.applyAssessment(assessment,
                                old,
                                sourceRuleset);
        }

        // The refresh runs only after a paste has been applied.
        res.refresh();
    }

    //
    // user requested description of clipboard contents
    //

    public void describeClipboard(Vector<TextElement> v)
    {
        String s;
        TextElement element;

        // The same element opens both dumpState and this description.
        element = new TextElement(20480,
                                  0);
        v.addElement(element);

        // Only the main item field of each kind is tested; the companion fields are assumed to be
        // set whenever their item is.
        if (group == null &&
            rule == null &&
            dealsFile == null &&
            deal == null &&
            rulesetCopy == null)
        {
            s = "There is a nothing in the clipboard.";

            element = new TextElement(81920,
                                      0);
            v.addElement(element);

            element = new TextElement(s);
            v.addElement(element);

            element = new TextElement("\n\n");
            v.addElement(element);

            return;
        }

        // Several kinds can be in the clipboard at once, since no setter clears the other
        // kinds, so each present kind gets its own paragraph.
        if (group != null)
        {
            // describe the group for the clipboard

            if (groupAssessment != null)
            {
                s = "There is a main group in the clipboard. ";
            }
            else if (group.isCounter())
            {
                s = "There is a counter in the clipboard. ";
            }
            else
            {
                s = "There is an assessment in the clipboard. ";
            }

            s += "Its name is \"";
            s += group.getName();
            s += "\". It is from the ruleset named \"";
            // sourceRuleset is always set together with group, so it is not null here.
            s += sourceRuleset.getName();
            s += "\" which is in the file \"";
            s += sourceRuleset.getFileName();
            s += "\".";

            element = new TextElement(s);
            v.addElement(element);

            element = new TextElement("\n\n");
            v.addElement(element);
        }

        if (rule != null)
        {
            s = "There is a rule in the clipboard. It is from the ruleset named \"";
            // ruleRuleset is not checked and must be set whenever rule is.
            s += ruleRuleset.getName();
            s += "\" which is in the file \"";
            s += ruleRuleset.getFileName();
            s += "\".";

            element = new TextElement(s);
            v.addElement(element);

            element = new TextElement("\n\n");
            v.addElement(element);
        }

        if (dealsFile != null)
        {
            s = "There is a file of deals in the clipboard. Its name is \"";
            s += dealsFileName;
            s += "\". It is from the directory \"";
            s += dealsDirectory;
            s += "\".";

            element = new TextElement(s);
            v.addElement(element);

            element = new TextElement("\n\n");
            v.addElement(element);
        }

        if (deal != null)
        {
            s = "There is a deal in the clipboard. It is from the deal file \"";
            s += dealFileName;
            s += "\". The file is in the directory \"";
            s += dealDirectory;
            s += "\".";

            element = new TextElement(s);
            v.addElement(element);

            element = new TextElement("\n\n");
            v.addElement(element);
        }

        if (rulesetCopy != null)
        {
            s = "There is a ruleset in the clipboard. Its name is \"";
            s += rulesetName;
            s += "\". It is a copy of the ruleset \"";
            s += originalRulesetName;
            s += "\". That ruleset is from the directory \"";
            s += rulesetDirectory;
            s += "\".";

            element = new TextElement(s);
            v.addElement(element);

            element = new TextElement("\n\n");
            v.addElement(element);
        }
    }

    // internal state dump for debugging

    public void dumpState(Vector<TextElement> v)
    {
        String s;
        TextElement element;

        // Each line prints presence flags for one clipboard kind in field order, for example
        // "group: true false true" for a counter or assessment copied from a ruleset.
        element = new TextElement(20480,
                                  0);
        v.addElement(element);

        s = "";

        s += "group: ";
        s += (group != null);
        s += " ";
        s += (groupAssessment != null);
        s += " ";
        s += (sourceRuleset != null);

        element = new TextElement(s);
        v.addElement(element);

        element = new TextElement("\n\n");
        v.addElement(element);

        s = "";

        s += "rule: ";
        s += (rule != null);
        s += " ";
        s += (ruleRuleset != null);

        element = new TextElement(s);
        v.addElement(element);

        element = new TextElement("\n\n");
        v.addElement(element);

        s = "";

        s += "filedeals: ";
        s += (dealsFile != null);
        s += " ";
        s += (dealsDirectory != null);
        s += " ";
        s += (dealsFileName != null);

        element = new TextElement(s);
        v.addElement(element);

        element = new TextElement("\n\n");
        v.addElement(element);

        s = "";

        s += "filedeal: ";
        s += (deal != null);
        s += " ";
        s += (dealFile != null);
        s += " ";
        s += (dealDirectory != null);
        s += " ";
        s += (dealFileName != null);

        element = new TextElement(s);
        v.addElement(element);

        element = new TextElement("\n\n");
        v.addElement(element);

        s = "";

        s += "ruleset: ";
        s += (rulesetCopy != null);
        s += " ";
        s += (rulesetDirectory != null);
        s += " ";
        s += (originalRulesetName != null);
        s += " ";
        s += (rulesetName != null);

        element = new TextElement(s);
        v.addElement(element);

        element = new TextElement("\n\n");
        v.addElement(element);
    }
}
