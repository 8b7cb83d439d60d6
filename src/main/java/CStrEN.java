/**
 * Declares a public class with no members beyond the implicit default constructor.
 */
public class CStrEN
{
}
