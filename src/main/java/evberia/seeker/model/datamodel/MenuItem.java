package evberia.seeker.model.datamodel;

/***
 * One row of the navigation drawer: its title and whether it is the selected row.
 */
public class MenuItem {
    /**
     * name is fixed at construction; only the selected flag can change later.
     */
    private String name;
    private boolean selected;

    public MenuItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
