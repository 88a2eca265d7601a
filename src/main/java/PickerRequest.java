/*
 * Carries the arguments for one picker as a set of public fields. kind chooses the picker, and
 * each constructor fills kind plus the other fields that its picker needs, leaving the rest at
 * Java defaults of null, 0 or false. Code that reads a request must therefore know which
 * constructor built it to know which fields hold data. PICK_NAMES gives a name string for each
 * kind by index, so the constants and the array have to stay in the same order.
 */
import java.util.Vector;

//--------------------------------------------------------------------
//  This class holds all the parameters for a Picker request.
//--------------------------------------------------------------------
public class PickerRequest
  {
    //----------------------------------------------------------------
    //  Constants for this class
    //----------------------------------------------------------------
    public static final int PICK_NAME = 0;
    /**
     * Each constant is the previous one plus one, so kinds run from 0 to 23 with no gaps and can
     * index PICK_NAMES directly; inserting a constant shifts every later value and its name.
     */
    public static final int PICK_FILE = PICK_NAME + 1;
    public static final int PICK_DESC = PICK_FILE + 1;
    public static final int PICK_VERS = PICK_DESC + 1;
    public static final int PICK_SYST = PICK_VERS + 1;
    public static final int PICK_DEL  = PICK_SYST + 1;
    public static final int PICK_CMNT = PICK_DEL  + 1;
    public static final int PICK_GRUP = PICK_CMNT + 1;
    public static final int PICK_MCRO = PICK_GRUP + 1;
    public static final int PICK_NONA = PICK_MCRO + 1;
    public static final int PICK_CNTR = PICK_NONA + 1;
    public static final int PICK_PTRN = PICK_CNTR + 1;
    public static final int PICK_CLIP = PICK_PTRN + 1;
    public static final int PICK_SRCH = PICK_CLIP + 1;
    public static final int PICK_CNFG = PICK_SRCH + 1;
    public static final int PICK_VIEW = PICK_CNFG + 1;
    public static final int PICK_DEAL = PICK_VIEW + 1;
    public static final int PICK_DFNM = PICK_DEAL + 1;
    public static final int PICK_SESS = PICK_DFNM + 1;
    public static final int PICK_DFCMNT = PICK_SESS + 1;
    public static final int PICK_NETWRK = PICK_DFCMNT + 1;
    public static final int PICK_SVAR = PICK_NETWRK + 1;
    public static final int PICK_ATTR = PICK_SVAR + 1;
    /**
     * PICK_BOOL is 23, the last index of the 24-entry PICK_NAMES array.
     */
    public static final int PICK_BOOL = PICK_ATTR + 1;

    //----------------------------------------------------------------
    //  Picker names
    //----------------------------------------------------------------
    public static final String PICK_NAMES[] =
                      {"iPickName",
                       "iPickFile",
                       "iPickDesc",
                       "iPickVers",
                       "iPickSyst",
                       "iPickDel",
                       "iPickCmnt",
                       "iPickGrup",
                       "iPickMcro",
                       "iPickNona",
                       "iPickCntr",
                       "iPickPtrn",
                       "iPickClip",
                       "iPickSrch",
                       "iPickCnfg",
                       "iPickView",
                       "iPickDeal",
                       "iPickDfnm",
                       "iPickSess",
                       "iPickDfcmnt",
                       "iPickNetWrk",
                       "iPickSvar",
                       "iPickAttr",
                       "iPickBool"
                      };

    //----------------------------------------------------------------
    //  Constructor parameters for the Pickers
    //----------------------------------------------------------------
    public int kind;
    /**
     * Stays null when a constructor without a Resources parameter is used, such as the
     * seat-choice, option-list and table-number ones.
     */
    public Resources game;
    /**
     * window and context are left null only by the ActionRef constructor.
     */
    public AppWindow window;
    public GameContext context;
    public PickSource source;
    public Hand hand;
    /**
     * Filled by the SelectionRule constructor, whose parameter is named source but is stored here
     * rather than in the source field.
     */
    public SelectionRule choice;
    public TableEntry tableEntry;
    /**
     * action and message are filled only by the ActionRef constructor, which puts its TextElement
     * into message.
     */
    public ActionRef action;
    public TextElement message;
    public Board board;
    public SeatChoice seatChoice;
    public PlayerChoice playerChoice;
    /**
     * Several constructors store different texts here: a plain label, a convention, a name, an
     * attribution or a description.
     */
    public String label;
    /**
     * Only the constructor that takes a value, a label and a description fills this; the
     * constructor with a single String stores its description in label instead.
     */
    public String description;
    /**
     * Copied from allowCancel, allowNone or useAny, depending on the constructor; false for every
     * other constructor.
     */
    public boolean allowNone;
    /**
     * Holds whichever number the constructor takes: a plain value, an opponent number, a table
     * number or a current number; 0 when none is given.
     */
    public int value;
    public Vector<String> options;
    public ScoreSheet scoreSheet;

    //----------------------------------------------------------------
    //  Constructor with the common parameters
    //----------------------------------------------------------------
    public PickerRequest(int kind, Resources game, AppWindow window,
                         GameContext context)
    {
      // Sets only the four common fields; every other field keeps its default.
      this.kind = kind;
      this.game    = game;
      this.window  = window;
      this.context = context;
    }

    //----------------------------------------------------------------
    //  Constructor with a value, label and description
    //----------------------------------------------------------------
    public PickerRequest(int kind, Resources game, AppWindow window,
                         GameContext context, int value, String label,
                         String description)
    {
      this.kind = kind;
      this.game    = game;
      this.window  = window;
      this.context = context;
      this.value   = value;
      this.label   = label;
      this.description = description;
    }

    //----------------------------------------------------------------
    //  Constructor with a pick source and table entry
    //----------------------------------------------------------------
    public PickerRequest(int kind, Resources game, AppWindow window,
                         GameContext context, PickSource source, TableEntry entry,
                         boolean allowCancel)
    {
      this.kind  = kind;
      this.game         = game;
      this.window       = window;
      this.context      = context;
      this.source       = source;
      this.tableEntry   = entry;
      // The allowCancel argument is stored in allowNone.
      this.allowNone    = allowCancel;
    }

    //----------------------------------------------------------------
    //  Constructor with a hand
    //----------------------------------------------------------------
    public PickerRequest(int kind, Resources game, AppWindow window,
                         GameContext context, Hand hand, boolean allowNone)
    {
      this.kind  = kind;
      this.game         = game;
      this.window       = window;
      this.context      = context;
      this.hand         = hand;
      this.allowNone    = allowNone;
    }

    //----------------------------------------------------------------
    //  Constructor with a score sheet
    //----------------------------------------------------------------
    public PickerRequest(int kind, Resources game, AppWindow window,
                         GameContext context, ScoreSheet scoreSheet, boolean allowNone)
    {
      this.kind    = kind;
      this.game           = game;
      this.window         = window;
      this.context        = context;
      // The two score-sheet constructors differ only in allowNone, which stays false in the one
      // without that parameter.
      this.scoreSheet     = scoreSheet;
      this.allowNone      = allowNone;
    }

    //----------------------------------------------------------------
    //  Constructor with a score sheet
    //----------------------------------------------------------------
    public PickerRequest(int kind, Resources game, AppWindow window,
                         GameContext context, ScoreSheet scoreSheet)
    {
      this.kind    = kind;
      this.game           = game;
      this.window         = window;
      this.context        = context;
      this.scoreSheet     = scoreSheet;
    }

    //----------------------------------------------------------------
    //  Constructor with an action and a text element
    //----------------------------------------------------------------
    public PickerRequest(int kind, Resources game, ActionRef action,
                         TextElement element)
    {
      // The only constructor without window and context, which stay null.
      this.kind = kind;
      this.game        = game;
      this.action      = action;
      this.message     = element;
    }

    //----------------------------------------------------------------
    //  Constructor with a pick source
    //----------------------------------------------------------------
    public PickerRequest(int kind, Resources game, AppWindow window,
                         GameContext context, PickSource source)
    {
      this.kind  = kind;
      this.game         = game;
      this.window       = window;
      this.context      = context;
      this.source       = source;
    }

    //----------------------------------------------------------------
    //  Constructor with a selection rule, value and label
    //----------------------------------------------------------------
    public PickerRequest(int kind, Resources game, AppWindow window,
                         GameContext context, SelectionRule source,
                         int opponentNo, String convention)
    {
      this.kind  = kind;
      this.game         = game;
      this.window       = window;
      this.context      = context;
      // The SelectionRule goes into choice, opponentNo into value and convention into label.
      this.choice       = source;
      this.value        = opponentNo;
      this.label        = convention;
    }

    //----------------------------------------------------------------
    //  Constructor with a value and label
    //----------------------------------------------------------------
    public PickerRequest(int kind, Resources game, AppWindow window,
                         GameContext context, int value, String name)
    {
      this.kind = kind;
      this.game        = game;
      this.window      = window;
      this.context     = context;
      this.value       = value;
      this.label       = name;
    }

    //----------------------------------------------------------------
    //  Constructor with a seat choice, board and value
    //----------------------------------------------------------------
    public PickerRequest(int kind, AppWindow window,
                         GameContext context, SeatChoice seatChoice,
                         Board board, int value)
    {
      // There is no Resources parameter here, so game stays null.
      this.kind     = kind;
      this.window          = window;
      this.context         = context;
      this.seatChoice      = seatChoice;
      // The Board goes into board and the int into value.
      this.board  = board;
      this.value           = value;
    }

    //----------------------------------------------------------------
    //  Constructor with a value and label, without game
    //----------------------------------------------------------------
    public PickerRequest(int kind, AppWindow window,
                         GameContext context, int tableNumber,
                         String attribution)
    {
      this.kind    = kind;
      this.window         = window;
      this.context        = context;
      // tableNumber is stored in value and attribution in label.
      this.value          = tableNumber;
      this.label          = attribution;
    }

    //----------------------------------------------------------------
    //  Constructor with a seat choice, player choice and value
    //----------------------------------------------------------------
    public PickerRequest(int kind, AppWindow window,
                         GameContext context, SeatChoice seatChoice,
                         PlayerChoice playerChoice, int tableNumber)
    {
      this.kind    = kind;
      this.window         = window;
      this.context        = context;
      // Both choices are kept, with the table number going into value.
      this.seatChoice     = seatChoice;
      this.playerChoice   = playerChoice;
      this.value          = tableNumber;
    }

    //----------------------------------------------------------------
    //  Constructor with a list of options
    //----------------------------------------------------------------
    public PickerRequest(int kind, AppWindow window,
                         GameContext context, Vector<String> options,
                         boolean useAny)
    {
      this.kind    = kind;
      this.window         = window;
      this.context        = context;
      // The vector itself is stored, so later changes the caller makes to it are visible through
      // this request.
      this.options        = options;
      // useAny is stored in allowNone.
      this.allowNone      = useAny;
    }

    //----------------------------------------------------------------
    //  Constructor with a value
    //----------------------------------------------------------------
    public PickerRequest(int kind, AppWindow window,
                         GameContext context, int currentNumber)
    {
      this.kind    = kind;
      this.window         = window;
      this.context        = context;
      // currentNumber is stored in value.
      this.value          = currentNumber;
    }

    //----------------------------------------------------------------
    //  Constructor with a label
    //----------------------------------------------------------------
    public PickerRequest(int kind, Resources game, AppWindow window,
                         GameContext context, String description)
    {
      this.kind = kind;
      this.game        = game;
      this.window      = window;
      this.context     = context;
      // The description argument is stored in label, not in description, so a picker built this
      // way has to read label.
      this.label       = description;
    }

}
