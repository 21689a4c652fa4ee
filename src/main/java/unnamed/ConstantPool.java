package unnamed;

/** 常量池 */
final class ConstantPool {

  /** 此常量池所属的类层次结构 */
  final ClassHierarchy hierarchy;

  /** 字节向量中用于此常量池的部分。 */
  final GrowableByteArray buffer;

  /** {@link #table} 数组中条目的数量。 */
  private int entryCount;

  /** {@link #bootstrapMethods} 数组中条目的数量。 */
  private int bootstrapCount;

  /** 常量池条目的哈希数组。 */
  private SymbolEntry[] table;

  /** 下一个新的常量池条目的 index */
  int nextIndex;

  /**
   * 以前添加到此常量池中的类型条目（Type 与 Uninitialized_type），按索引存放
   */
  SymbolEntry[] bootstrapMethods;

  /** 类的内部名称（由 {@link #setClassName} 设置）*/
  String internalName;

  /**
   * 构造一个空常量池。
   *
   * @param hierarchy 将添加到此常量池的类层次结构。
   */
  ConstantPool(final ClassHierarchy hierarchy) {
    this.hierarchy = hierarchy;
    // The hash array starts with 256 slots, and addEntry grows it.
    this.table = new SymbolEntry[256];
    // Index 0 is never handed out, because the class file format numbers pool entries from 1.
    this.nextIndex = 1;
    this.buffer = new GrowableByteArray(4096);
  }

  /**
   * 将类型条目添加到 {@link #bootstrapMethods} 数组及哈希数组中。
   *
   * @param bootstrapMethod 尚未加入此常量池的类型条目。
   * @return 该条目的索引
   */
  private int addBootstrapMethod(final SymbolEntry bootstrapMethod) {
    // The type array is created on first use with 16 slots and doubles when full.
    if (this.bootstrapMethods == null) {
      this.bootstrapMethods = new SymbolEntry[16];
    }
    if (this.bootstrapCount == this.bootstrapMethods.length) {
      SymbolEntry[] newBootstrapMethods = new SymbolEntry[this.bootstrapMethods.length * 2];
      System.arraycopy(this.bootstrapMethods, 0, newBootstrapMethods, 0, this.bootstrapMethods.length);
      this.bootstrapMethods = newBootstrapMethods;
    }
    // The entry was built with the current bootstrapCount, so its index equals its slot here. Type
    // entries are never written to the byte buffer.
    this.bootstrapMethods[this.bootstrapCount++] = bootstrapMethod;
    return addEntry(bootstrapMethod).index;
  }

  /**
   * 向 {@link #table} 哈希数组添加现有条目。如果负载因子（length/table）超过 0,75，
   * 这个数组的长度将会增加一倍。
   *
   * @param entry 要添加到表中的常量池条目。
   * @return entry
   */
  private SymbolEntry addEntry(final SymbolEntry entry) {
    // 如果负载因子过大，则编制哈希数组
    if (entryCount > table.length * 3 / 4) {
      // With 256 slots, growth happens once more than 192 entries are stored. The new size is
      // 2n+1, here 513. Every entry is rehashed, since its bucket is hash % length.
      int oldCapacity = table.length;
      SymbolEntry[] oldTable = table;
      int newCapacity = oldCapacity * 2 + 1;
      SymbolEntry[] newTable = new SymbolEntry[newCapacity];
      for (int i = oldCapacity - 1; i >= 0; --i) {
        SymbolEntry currentEntry = oldTable[i];
        while (currentEntry != null) {
          int index = currentEntry.hash % newCapacity;
          SymbolEntry nextEntry = currentEntry.next;
          currentEntry.next = newTable[index];
          newTable[index] = currentEntry;
          currentEntry = nextEntry;
        }
      }
      table = newTable;
    }
    entryCount++;
    // Every caller masks the hash with 0x7FFFFFFF, so this remainder is never negative.
    int index = entry.hash % table.length;
    entry.next = table[index];
    return table[index] = entry;
  }

  /**
   * 添加 CONSTANT_Integer_info（tag 3）条目，已存在则直接返回。
   *
   * @param intValue 新 int 常量池条目的值。
   * @return 给定值对应的常量池条目。
   */
  SymbolEntry addInteger(final int intValue) {
    // The int is kept in longValue so it can be compared on lookup.
    int hash = 0x7FFFFFFF & (3 + intValue);
    for (SymbolEntry entry = table[hash % table.length]; entry != null; entry = entry.next) {
      if (entry.tag == 3 && entry.hash == hash && entry.longValue == intValue) {
        return entry;
      }
    }
    buffer.putByte(3).putInt(intValue);
    return addEntry(new SymbolEntry(nextIndex++, 3, null, null, null, intValue, hash));
  }

  /**
   * 添加 CONSTANT_Long_info（tag 5）条目，该条目占用两个索引。
   *
   * @param longValue 新 long 常量池条目的值。
   * @return 给定值对应的常量池条目。
   */
  SymbolEntry addLong(final long longValue) {
    int hash = 0x7FFFFFFF & (5 + (int) longValue + (int) (longValue >>> 32));
    for (SymbolEntry entry = table[hash % table.length]; entry != null; entry = entry.next) {
      if (entry.tag == 5 && entry.hash == hash && entry.longValue == longValue) {
        return entry;
      }
    }
    int index = nextIndex;
    buffer.putByte(5).putLong(longValue);
    // A long occupies two pool indexes, so the following entry skips one.
    nextIndex += 2;
    return addEntry(new SymbolEntry(index, 5, null, null, null, longValue, hash));
  }

  /**
   * （见 Constant_Fieldref_info，Constant_Methodref_info 等）
   *
   * @param tag 新的常量池条目的 u1 tag（给定其类型）。
   * @param owner 新常量池条目的所有者内部名称。
   * @param name 新常量池条目的名称。
   * @param descriptor 新常量池条目的描述符。
   * @return 给定值对应的常量池条目。
   */
  SymbolEntry addMemberRef(final int tag, final String owner, final String name, final String descriptor) {
    int hash = 0x7FFFFFFF & (tag + owner.hashCode() * name.hashCode() * descriptor.hashCode());
    for (SymbolEntry entry = table[hash % table.length]; entry != null; entry = entry.next) {
      if (entry.tag == tag && entry.hash == hash && entry.owner.equals(owner) && entry.name.equals(name)
          && entry.value.equals(descriptor)) {
        return entry;
      }
    }
    // The owner's Class entry and the NameAndType entry are added before this entry takes
    // nextIndex. As a result they get lower indexes and precede it in the buffer.
    buffer.put122(tag, addClassRef(7, owner).index, addNameAndType(name, descriptor));
    // owner、name 和 value 不写入字节数据，但保存在条目中，以便在哈希数组中查找。
    return addEntry(new SymbolEntry(nextIndex++, tag, owner, name, descriptor, 0, hash));
  }

  /**
   * （见 Constant_NameAndType_info）
   *
   * @param name 新常量池条目的名称。
   * @param descriptor 新常量池条目的描述符。
   * @return nameAndType 的索引
   */
  int addNameAndType(final String name, final String descriptor) {
    int hash = 0x7FFFFFFF & (12 + name.hashCode() * descriptor.hashCode());
    for (SymbolEntry entry = table[hash % table.length]; entry != null; entry = entry.next) {
      if (entry.tag == 12 && entry.hash == hash && entry.name.equals(name)
          && entry.value.equals(descriptor)) {
        return entry.index;
      }
    }
    // Both Utf8 entries are written and numbered before this entry's own bytes and index.
    buffer.put122(12, addUtf8(name), addUtf8(descriptor));
    // name 和 value 不写入字节数据，但保存在条目中，以便在哈希数组中查找。
    return addEntry(new SymbolEntry(nextIndex++, 12, null, name, descriptor, 0, hash))
        .index;
  }

  /**
   * （见 CONSTANT_Utf8_info）
   *
   * @param value CONSTANT_Utf8_info 条目的 String 值。
   * @return 条目的索引
   */
  int addUtf8(final String value) {
    int hash = 0x7FFFFFFF & (1 + value.hashCode());
    for (SymbolEntry entry = table[hash % table.length]; entry != null; entry = entry.next) {
      if (entry.tag == 1 && entry.hash == hash && entry.value.equals(value)) {
        return entry.index;
      }
    }
    buffer.putByte(1).putUTF8(value);
    return addEntry(new SymbolEntry(nextIndex++, 1, null, null, value, 0, hash)).index;
  }

  /**
   * （见 Constant_Class_info）
   *
   * @param tag CONSTANT_Class_info 或 CONSTANT_MethodType_info  
   * @param value CONSTANT_Class_info 或 CONSTANT_MethodType_info 条目的 String 值
   * @return 给定值对应的常量池条目
   */
  SymbolEntry addClassRef(final int tag, final String value) {
    int hash = 0x7FFFFFFF & (tag + value.hashCode());
    for (SymbolEntry entry = table[hash % table.length]; entry != null; entry = entry.next) {
      if (entry.tag == tag && entry.hash == hash && entry.value.equals(value)) {
        return entry;
      }
    }
    // The Utf8 name is added first, so its index is lower than this Class entry's index.
    buffer.put11(tag, addUtf8(value));
    return addEntry(new SymbolEntry(nextIndex++, tag, null, null, value, 0, hash));
  }

  /**
   * 添加新的合并型条目并返回两个类型公共父类对应的类型条目索引。
   *
   * @param initializationTypeIndex1 第一个初始的类型的索引。
   * @param initializationTypeIndex2 第二个初始的类型的索引。
   * @return 两个类型的公共父类对应的类型条目索引。
   */
  int addMergedType(final int initializationTypeIndex1, final int initializationTypeIndex2) {
    long mergedTypeInfo;
    // Ordering the pair makes the key symmetric: (3, 5) and (5, 3) both give 3 | 5L << 32, so each
    // pair is merged and cached once.
    if (initializationTypeIndex1 < initializationTypeIndex2) {
      mergedTypeInfo = initializationTypeIndex1 | (long) initializationTypeIndex2 << 32;
    } else {
      mergedTypeInfo = initializationTypeIndex2 | (long) initializationTypeIndex1 << 32;
    }
    int hash =
        0x7FFFFFFF & (130 + initializationTypeIndex1 + initializationTypeIndex2);
    for (SymbolEntry entry = table[hash % table.length]; entry != null; entry = entry.next) {
      if (entry.tag == 130 && entry.hash == hash && entry.longValue == mergedTypeInfo) {
        return entry.intValue;
      }
    }
    // Both arguments must be existing slots in the type array, as returned by addTypeDescriptor or
    // addUninitializedType.
    String type1 = bootstrapMethods[initializationTypeIndex1].value;
    String type2 = bootstrapMethods[initializationTypeIndex2].value;
    String commonSuperType = hierarchy.getCommonSuperClass(type1, type2);
    int mergedTypeIndex = addTypeDescriptor(commonSuperType);
    // 合并结果保存在条目的 intValue 中，下次查找时直接返回
    addEntry(new SymbolEntry(bootstrapCount, 130, null, null, null, mergedTypeInfo, hash)).intValue =
        mergedTypeIndex;
    return mergedTypeIndex;
  }

  /**
   * 将类型条目（tag 128）添加到 {@link #bootstrapMethods} 数组。
   *
   * @param typeDescriptor 要添加的类型名称。
   * @return 给定类型对应的类型条目索引。
   */
  int addTypeDescriptor(final String typeDescriptor) {
    int hash = 0x7FFFFFFF & (128 + typeDescriptor.hashCode());
    for (SymbolEntry entry = table[hash % table.length]; entry != null; entry = entry.next) {
      if (entry.tag == 128 && entry.hash == hash && entry.value.equals(typeDescriptor)) {
        return entry.index;
      }
    }
    // Nothing is written to the byte buffer, and the returned index is a slot in the type array.
    return addBootstrapMethod(
        new SymbolEntry(bootstrapCount, 128, null, null, typeDescriptor, 0, hash));
  }

  /**
   * 将 Uninitialized_type 条目（tag 129）添加到 {@link #bootstrapMethods} 数组。
   *
   * @param typeValue 类型的内部名称。
   * @param bytecodeOffset 要添加到 Uninitialized_type 信息的字节码偏移量。
   * @return 与给定类型值和字节码偏移量的 Uninitialized_type 条目相对应的索引。
   */
  int addUninitializedType(final String typeValue, final int bytecodeOffset) {
    int hash = 0x7FFFFFFF & (129 + typeValue.hashCode() + bytecodeOffset);
    for (SymbolEntry entry = table[hash % table.length]; entry != null; entry = entry.next) {
      if (entry.tag == 129 && entry.hash == hash
          && entry.longValue == bytecodeOffset && entry.value.equals(typeValue)) {
        return entry.index;
      }
    }
    return addBootstrapMethod(new SymbolEntry(
        bootstrapCount, 129, null, null, typeValue, bytecodeOffset, hash));
  }

  /**
   * 为此常量池设置内部类名。
   *
   * @param name 输入类的内部名称。
   * @return 类名对应的 CONSTANT_Class_info 条目索引。
   */
  int setClassName(final int thisClassInfoIndex, final String name) {
    // The name is recorded first. If a Class entry for it already exists, its index is returned
    // without adding a new one.
    internalName = name;
    return addClassRef(7, name).index;
  }
}
