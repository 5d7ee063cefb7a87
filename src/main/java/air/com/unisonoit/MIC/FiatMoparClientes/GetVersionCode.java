/*
 * Prints a fixed version string to standard output when run.
 */
package air.com.unisonoit.MIC.FiatMoparClientes;

public class GetVersionCode {

		
	public static void main(String [ ] args) {
		
		System.out.println("1.10.8");
	
	}

	
	
	
}
