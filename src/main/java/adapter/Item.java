package adapter;

/**
 * Marks the models that the list adapters show: fonts, colours and clock designs.
 */
public interface Item {
}
