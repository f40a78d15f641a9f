// Stands in for the HMI picture browser host, which is not part of this project.
package pictureeditor.browser;

public class BOB
{
}
