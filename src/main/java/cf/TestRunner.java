/*
 * Runs testReceive straight from main, outside the JUnit runner.
 */
package cf;

public class TestRunner 
{
    public static void main( String[] args ) throws Exception
    {
    	LibraryTest libTest = new LibraryTest();
    	libTest.testReceive();
    }
}
