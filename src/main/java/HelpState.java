import java.util.Vector;

/**
 * The pages the help window has shown: each a link element, whose action is the page number and
 * whose text is its title. pageIndex is the page shown now.
 */
public class HelpState {
    public Vector<TextElement> pages = new Vector<TextElement>();
    public int pageIndex = -1;
    /** The page shown before this one, or -1. */
    public int previousPage = -1;

    /** The style of a link to a page: blue for the page just visited, else green. */
    public int pageLink(int page) {
        return page == previousPage ? 83 : 84;
    }

    /** Shows a new page after the current one; the pages after the current one are dropped. */
    public void open(TextElement page) {
        remember();
        pages.setSize(pageIndex + 1);
        pages.addElement(page);
        pageIndex++;
    }

    /** Moves back (-1) or forward (1) through the pages seen. */
    public void move(int step) {
        remember();
        pageIndex += step;
    }

    public TextElement current() {
        return pages.elementAt(pageIndex);
    }

    private void remember() {
        previousPage = pageIndex < 0 ? -1 : current().action;
    }
}
