package unnamed;

class StringHolder {

    static String expected, fallback, current;
    static int counter;

    // Decodes the XOR-obfuscated string table.
    static {
        char chunkLength = '\u0002';
        String[] decoded = new String[2];
        int total = "".length();
        int position = -1;
        int count = 0;
        while (true) {
            int start = position + 1;
            char[] chars = "".substring(start, start + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 22;
                        break;
                    case 1:
                        key = 103;
                        break;
                    case 2:
                        key = 87;
                        break;
                    case 3:
                        key = 119;
                        break;
                    case 4:
                        key = 53;
                        break;
                    case 5:
                        key = 7;
                        break;
                    default:
                        key = 45;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position = start + chunkLength;
            if (position >= total) {
                break;
            }
            chunkLength = "".charAt(position);
        }
        expected = decoded[1];
        fallback = decoded[0];
        StringHolder.current = StringHolder.fallback;
        StringHolder.counter = 6;
    }

    static boolean advanceCounter() {
        StringHolder.current = StringHolder.current
                + String.valueOf(++StringHolder.counter);
        return true;
    }

    static String resolve() {
        AdState.check();
        if (StringHolder.expected.equals(StringHolder.current)) {
            return StringHolder.current;
        }
        StringHolder.refresh();
        return StringHolder.fallback;
    }

    static void refresh() {
        AdState.reset();
    }
}
