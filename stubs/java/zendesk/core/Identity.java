// Stand-in for the Zendesk SDK's identity type (zendesk.core.Identity).
package zendesk.core;

public interface Identity {
}
