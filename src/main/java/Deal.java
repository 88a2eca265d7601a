/**
 * The four hands as one player knows them.
 */
public class Deal {
}
