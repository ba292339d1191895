// Stand-in for the LuckyWheel library (not served by any registry): one segment of the wheel, its label and colour.
package rubikstudio.library.model;

public class LuckyItem {
    public String text;
    public int color;
}
