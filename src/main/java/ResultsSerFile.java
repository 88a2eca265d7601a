/*
 * Saves results objects to one serialized file and later rebuilds a ResultsModel from it, with all
 * streams, the file name and the model held in static DebugFlags fields. Writing needs
 * openSerFile, then any number of writeSerFile calls, then closeSerFile. readSerFile reads the
 * objects back in order. A BoardStartEvent starts a results file, a BoardEvent adds a board to the
 * latest file, a BidEvent adds a contract to the latest board, a PlayEvent adds a card to the
 * latest contract, and a BatchSummary fills the model's totals. Errors are printed to standard
 * output and never thrown.
 */
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class ResultsSerFile
{
    // results objects are serialized to this file

    public static void openSerFile()
    {
        // the model read from the file before is out of date
        DebugFlags.resultsModel = null;
        // FileOutputStream truncates an existing file, so a new run replaces earlier results; the
        // ObjectOutputStream writes its stream header as soon as it is built.
        try {
            // open the output stream
            DebugFlags.resultsOut = new FileOutputStream(DebugFlags.resultsFileName);

            // wrap the output stream in an "ObjectOutputStream"
            DebugFlags.resultsOutput = new ObjectOutputStream(DebugFlags.resultsOut);
        }
        catch (Exception e) {
            // With debug on the exception text is printed, otherwise a fixed short message; every
            // catch in this class follows the same rule.
            if (DebugFlags.debug)
            {
                System.out.println("exception in openSerFile");
                System.out.println(e.toString());
            }
            else
            {
                System.out.println("Error opening results.ser file");
            }
        }
    }

    /**
     * Works only after a successful openSerFile; any exception, including one from a stream that
     * was never opened, is caught and reported here.
     */
    public static void writeSerFile(Object obj)
    {
        try {
            // write object to the output stream

            DebugFlags.resultsOutput.writeObject(obj);
        }
        catch (Exception e) {
            if (DebugFlags.debug)
            {
                System.out.println("exception in writeSerFile");
                System.out.println(e.toString());
            }
            else
            {
                System.out.println("Error writing to results.ser file");
            }
        }
    }

    /**
     * Closes only the file stream under resultsOutput, which ends the file that readSerFile later
     * reads.
     */
    public static void closeSerFile()
    {
        try {
            // close the output stream
            DebugFlags.resultsOut.close();
        }
        catch (Exception e) {
            if (DebugFlags.debug)
            {
                System.out.println("exception in closeSerFile");
                System.out.println(e.toString());
            }
            else
            {
                System.out.println("Error closing results.ser file");
            }
        }
    }

    public static void readSerFile()
    {
        // allocate the model on first use, otherwise clear it
        if (DebugFlags.resultsModel == null)
        {
            DebugFlags.resultsModel = new ResultsModel();
        }
        else
        {
            DebugFlags.resultsModel.reset();
        }

        Contract contract;
        ResultsFile dealFile;
        DealBoard board;
        BatchSummary summary;

        // These hold the most recent file, board and contract, so each event attaches to the last
        // parent read before it.
        dealFile = null;
        board = null;
        contract = null;

        Object obj;

        try {
            // Reading uses its own input streams, separate from the output streams.
            DebugFlags.resultsIn = new FileInputStream(DebugFlags.resultsFileName);
            // wrap the input stream in an "ObjectInputStream"
            DebugFlags.resultsInput = new ObjectInputStream(DebugFlags.resultsIn);
        }
        catch (Exception e) {
            // A missing file just returns and leaves the model empty, because no results have been
            // saved yet; any other open error is reported first.
            if (!(e instanceof FileNotFoundException))
            {
                if (DebugFlags.debug)
                {
                    System.out.println("exception 1 in readSerFile");
                    System.out.println(e.toString());
                }
                else
                {
                    System.out.println("Error reading results.ser file");
                }
            }

            return;
        }

        // The try-with-resources closes the file however the loop ends, including the EOFException
        // that ends a normal read.
        try (FileInputStream in = DebugFlags.resultsIn) {
            // The loop ends at end of file with an EOFException, which the catch below treats as
            // normal; the try closes resultsIn however the loop ends.
            for ( ; ; )
            {
                // read object from the input stream
                obj = DebugFlags.resultsInput.readObject();

                // null is no longer returned at end of file, exception instead
                if (obj == null)
                {
                    break;
                }

                // A play read before any BidEvent has no contract to join, so it is dropped and
                // only noted in debug mode.
                if (obj instanceof PlayEvent)
                {
                    PlayEvent play = (PlayEvent) obj;

                    CardPlay2 cardPlay = new CardPlay2(play.player,
                                                       play.suit,
                                                       play.rank,
                                                       play.trick,
                                                       play.position,
                                                       play.futureTricks);

                    if (contract == null)
                    {
                        if (DebugFlags.debug) System.out.println("error no statsess");
                    }
                    else
                    {
                        contract.setCard(cardPlay);
                    }
                }
                else if (obj instanceof BidEvent)
                {
                    BidEvent bid = (BidEvent) obj;

                    // The contract becomes the target for later plays even when no board exists to
                    // hold it.
                    contract = new Contract(bid.level,
                                            bid.strain,
                                            bid.declarer);

                    if (board == null)
                    {
                        if (DebugFlags.debug) System.out.println("error no statdeal");
                    }
                    else
                    {
                        board.addContract(contract);
                    }
                }
                else if (obj instanceof BoardEvent)
                {
                    BoardEvent boardEvent = (BoardEvent) obj;

                    // Later BidEvents go to this board even when it could not be added to a file.
                    board = new DealBoard(boardEvent.boardNumber,
                                          boardEvent.dealIndex,
                                          boardEvent.name);

                    if (dealFile == null)
                    {
                        if (DebugFlags.debug) System.out.println("error no statfile");
                    }
                    else
                    {
                        dealFile.addBoard(board);
                    }
                }
                else if (obj instanceof BoardStartEvent)
                {
                    BoardStartEvent start = (BoardStartEvent) obj;

                    // Each BoardStartEvent starts a new file in the model, so the boards that
                    // follow are grouped under it.
                    dealFile = new ResultsFile(start.fileName);

                    DebugFlags.resultsModel.addDealFile(dealFile);
                }
                else if (obj instanceof BatchSummary)
                {
                    // set summary info from entry at end of the input file

                    summary = (BatchSummary) obj;

                    // If the stream holds more than one BatchSummary, the last one read sets these
                    // values.
                    DebugFlags.resultsModel.fileCount = summary.fileCount;
                    DebugFlags.resultsModel.dealCount = summary.dealCount;
                    DebugFlags.resultsModel.errorFound = summary.errorFound;
                    DebugFlags.resultsModel.nsRules = summary.nsRules;
                    DebugFlags.resultsModel.ewRules = summary.ewRules;
                    DebugFlags.resultsModel.folder = summary.folder;
                    DebugFlags.resultsModel.dateRun = summary.dateRun;
                    DebugFlags.resultsModel.summary = summary;
                }
            }

            // This line runs only after a null object ends the loop; the try then closes the
            // stream a second time, which FileInputStream allows.
            DebugFlags.resultsIn.close();
        }
        catch (Exception e) {
            // Objects read before an error stay in the model, so a damaged file still leaves a
            // partial model.
            if (!(e instanceof EOFException))
            {
                if (DebugFlags.debug)
                {
                    System.out.println("exception 2 in readSerFile");
                    System.out.println(e.toString());
                }
                else
                {
                    System.out.println("Error parsing results.ser file");
                }
            }
        }
    }
}
