package core.app.main.net.model;

/**
 * What SwitchClient posts to the switch device: state "1" switches on and "0" switches off.
 */
public class SwitchRequest {

    public String state;
}
