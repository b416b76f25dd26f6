/*
 * Holds a name and an array of PortProvider entries; the getters return the same references the
 * constructor received.
 */
package unnamed;

public class WebMessageBundle {

    private String name;
    private PortProvider[] ports;

    public WebMessageBundle(String name, PortProvider[] ports) {
        this.name = name;
        this.ports = ports;
    }

    public String getName() {
        return name;
    }

    public PortProvider[] getPorts() {
        return ports;
    }
}
