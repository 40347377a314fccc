package unnamed;

/**
 * A record built with put.
 */
public class MutableRecord extends DbRecord {
}
