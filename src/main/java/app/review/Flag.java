/*
 * Immutable holder of one boolean, fixed when the object is built.
 */
package app.review;

public class Flag {

    public final boolean enabled;

    public Flag(boolean enabled){
        this.enabled = enabled;
    }


}
