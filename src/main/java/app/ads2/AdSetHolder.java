/*
 * Adds no members, so any AdSetHolder is simply an AdSet under another name.
 */
package app.ads2;

public interface AdSetHolder extends AdSet {
}
