/*
 * Checks license keys: the key is cut into two character groups, each is read as a base-32 number,
 * and the key is accepted when the first equals the two given factors times the second.
 */
package unnamed;

public class LicenseKeyChecker
{
	private final static String BASE_32_DECODER = "CAEFBGDHJ2MKNL6475PQRS98TV3WZYUX";

	public static long encode(String data)
	{
		long value = 0;
		int base = BASE_32_DECODER.length();
		while(!data.equals(""))
		{
			// Reads digits most significant first, each digit being its index in BASE_32_DECODER;
			// an unknown character counts as -1, and more than 12 characters overflow the long.
			value = value * base + BASE_32_DECODER.indexOf(data.charAt(0));
			data = data.substring(1);
		}
		return value;
	}

	/**
	 * Splits a key into its check part and its verification part.
	 * The first three characters select how the rest is cut up.
	 */
	public static String[] splitKey(String key)
	{
		String head = key.substring(0,1);
		String tail = key.substring(1,2);
		String second = key.substring(2,3);
		String data = key.substring(3,key.length());

		int BASE_32_NUM = (int)LicenseKeyChecker.encode(head);
		int S4 = (int)LicenseKeyChecker.encode(second);
		int S = (int)LicenseKeyChecker.encode(tail);

		// The first three characters, read as numbers, set the cut lengths; a key too short for
		// these cuts throws, and isValidKey returns false.
		int s3 = 1 + S % 3 ;
		int t2 = S4 / 2 ;

		String check = data.substring(0,s3)
			+ data.substring(s3 + t2, 2 * s3 + t2)
			+ data.substring(2 * s3 + S4, S4 + BASE_32_NUM - 1)
			+ tail ;

		String verif  = data.substring(s3, s3 + t2)
			+ data.substring(2 * s3 + t2, 2 * s3 + S4) ;

		return new String[]{check, verif};
	}

	public static boolean isValidKey(int primeFactorA, int primeFactorB, String key)
	{
		String[] nums;
		long firstInt;
		long secondInt;

		key = key.toUpperCase();

		try
		{
			nums = splitKey(key);

			firstInt = LicenseKeyChecker.encode(nums[0]);
			secondInt = LicenseKeyChecker.encode(nums[1]);
		}
		catch(Error e)
		{
			return false;
		}
		catch(Exception e)
		{
			return false;
		}

		// Long arithmetic keeps the two int factors from overflowing.
		if(firstInt == (long)primeFactorA * primeFactorB * secondInt)
		{
			return true;
		}

		return false;
	}
}
